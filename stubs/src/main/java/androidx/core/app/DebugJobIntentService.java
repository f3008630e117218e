/*
 * Stand-in for DebugJobIntentService, a JobIntentService variant that no registry serves: the
 * served androidx JobIntentService queues and runs the work.
 */
package androidx.core.app;

public abstract class DebugJobIntentService extends JobIntentService {
}
