package sdk.main;

/**
 * The SDK core's service, registered by SDK start.
 */
public interface CoreDataService {
}
