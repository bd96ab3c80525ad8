/*
 * Shows a swipeable, full-screen gallery of image URLs passed in the Intent, starting at the given
 * index. The urls extra is read as a serializable list of strings and position as an int
 * defaulting to 0. Each page is a new ImageView loaded with Glide and removed from the pager when
 * it is dropped.
 */
package com.zenralix.teagarden.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quarobex.corelib.base.BaseActivity;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.support.view.ZoomTransform;

import java.util.List;

/**
 * 查看图片：左右翻看 urls 中的图片，从 position 开始
 */
public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the serializable extra; a missing extra leaves urls null, which
        // getCount turns into an empty pager.
        List<String> urls = (List<String>) getIntent().getSerializableExtra("urls");
        setContentView(R.layout.activity_image);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // true draws pages in reverse order, the order the zoom transform is given pages in.
        viewPager.setPageTransformer(true, new ZoomTransform());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Glide.with(imageView) ties the load to that view, so it is cancelled when the
                // view is detached.
                Glide.with(imageView).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                // The returned object is the view itself, which is what the identity check in
                // isViewFromObject expects.
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, e.g. 5 with 3 images opens the last one,
        // and a negative value opens the first.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
