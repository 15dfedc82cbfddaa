/*
 * Shows one blog's article list. The intent's "blogName" becomes the toolbar title, and its
 * "blogId" is passed as an argument to a CommonBlogFragment placed in the container.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonBlogFragment;

/**
 * A blog opened from a link ("blogId", "blogName"): its article list under a toolbar with the
 * blog's name.
 */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        ((TextView) findViewById(R.id.titleTv)).setText(getIntent().getStringExtra("blogName"));
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment, and adding another would stack a second list over it.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("blogId", getIntent().getStringExtra("blogId"));
            CommonBlogFragment fragment = new CommonBlogFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
