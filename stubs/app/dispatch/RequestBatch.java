// Stand-in for the Facebook SDK's request batch (GraphRequestBatch, here app.dispatch.RequestBatch):
// the callbacks told once every request of the batch has its response.
package app.dispatch;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {
    public final List<Callback> callbacks = new ArrayList<>();

    public interface Callback {
        void onBatchCompleted(RequestBatch batch);
    }
}
