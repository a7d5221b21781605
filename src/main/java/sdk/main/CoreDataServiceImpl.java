/*
 * Implements CoreDataService, which declares no methods, so its body is empty.
 */
package sdk.main;

public class CoreDataServiceImpl implements CoreDataService {
}
