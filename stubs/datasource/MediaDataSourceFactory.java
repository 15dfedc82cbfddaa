// Stands for the bundled player's default data source factory (ExoPlayer's
// DefaultDataSourceFactory) under the name the app's code uses; the data sources are the real
// ones: files, assets and content locally, HTTP with the given user agent.
package datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class MediaDataSourceFactory implements DataSource.Factory {
    public final DefaultDataSource.Factory factory;

    public MediaDataSourceFactory(Context context, String userAgent) {
        this.factory = new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory().setUserAgent(userAgent));
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
