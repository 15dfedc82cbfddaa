// Stand-in for the SDK's background task kinds (here core.TaskType): which worker a task runs on.
package core;

public enum TaskType {
    BACKGROUND
}
