package sdk.main;

/**
 * The handler that SDK start registers for the game's application.
 */
public class DefaultApplicationHandler {
}
