package sdk.main;

/**
 * The DAO of the fusion_userinfo table; nothing in this build queries it.
 */
public interface FusionUserInfoDao {
}
