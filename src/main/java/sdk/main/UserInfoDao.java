package sdk.main;

/**
 * The DAO of the user_info table; nothing in this build queries it.
 */
public interface UserInfoDao {
}
