package app.executor;

/**
 * The executor type that MainExecutor implements; callers use MainExecutor's own members.
 */
public interface TaskRunner {
}
