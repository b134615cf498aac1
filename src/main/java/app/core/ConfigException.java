/*
 * Checked exception for configuration errors; the ErrorDetails constructor keeps neither a message
 * nor a cause.
 */
package app.core;

public class ConfigException extends Exception {
  public ConfigException() { }

  public ConfigException(String message) {
    super(message);
  }

  public ConfigException(Throwable cause) {
    super(cause);
  }

  public ConfigException(ErrorDetails unused) { }
}
