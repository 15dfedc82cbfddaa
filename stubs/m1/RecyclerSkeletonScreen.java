// Stands for the skeleton-screen library the app uses: grey placeholder rows shown in a list
// until its data arrives. The library is not available here, so its two screens are written out.
package m1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list shows itemCount rows of itemLayout in place of its adapter until hide() gives the
 * adapter back.
 */
public class RecyclerSkeletonScreen implements SkeletonScreen {

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter actualAdapter;
    public final RecyclerView.Adapter skeletonAdapter;

    public RecyclerSkeletonScreen(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.actualAdapter = builder.adapter;
        this.skeletonAdapter = new PlaceholderAdapter(builder.itemLayout, builder.itemCount);
    }

    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        // Placeholder rows do not scroll away from the user.
        recyclerView.setLayoutFrozen(true);
    }

    @Override
    public void hide() {
        recyclerView.setLayoutFrozen(false);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        public final RecyclerView recyclerView;
        public RecyclerView.Adapter adapter;
        public int itemLayout;
        public int itemCount = 10;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public RecyclerSkeletonScreen show() {
            RecyclerSkeletonScreen screen = new RecyclerSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    public static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int itemLayout;
        public final int itemCount;

        public PlaceholderAdapter(int itemLayout, int itemCount) {
            this.itemLayout = itemLayout;
            this.itemCount = itemCount;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The library's adapter, with its default shimmer on, wraps each row in a shimmer layout
         * and animates it here; rows in this stub stay still.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // a placeholder row shows no data, only its grey shapes
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }
}
