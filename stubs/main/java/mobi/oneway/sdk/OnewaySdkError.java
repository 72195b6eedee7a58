// Stand-in for the Oneway ad SDK: error kinds.
package mobi.oneway.sdk;

public enum OnewaySdkError {
    INITIALIZE_FAILED,
    SHOW_ERROR
}
