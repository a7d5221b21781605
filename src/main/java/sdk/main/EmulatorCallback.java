/*
 * Receives either a boolean verdict with a message or an error message.
 */
package sdk.main;

/**
 * Answers ISecureService.isEmulator.
 */
public interface EmulatorCallback {
    void OnSuccess(boolean result, String msg);

    void OnFailure(String errorMsg);
}
