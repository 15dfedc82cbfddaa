// Stand-in for the task library's callable (Play services tasks' copy of java.util.concurrent
// .Callable, here async.ResultLoader): the work whose result completes a task.
package async;

public interface ResultLoader {
    Object load() throws Exception;
}
