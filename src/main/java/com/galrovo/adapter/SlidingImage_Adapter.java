/*
 * Supplies the pages of a ViewPager slider. Each page is inflated from a layout and shows the
 * image at its position with the label at the same index. Tapping a page's image opens the main
 * layout. The page count comes only from the image array, while the labels come from a fixed list
 * built in the constructor, so the two are matched by position alone. Pages are added to and
 * removed from the container directly, and no pager state is saved.
 */
package com.galrovo.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galrovo.MainActivity;
import com.galrovo.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    /**
     * Resource ids of the slide images; this array's length alone sets the page count.
     */
    private Integer[] IMAGES;
    private LayoutInflater inflater;
    private Context context;
    ArrayList<String> app_list;

    public SlidingImage_Adapter(Context context, Integer[] IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);


        // Labels are resolved once, here, into nine entries, and the ninth repeats the second
        // resource; entry i labels image i.
        app_list = new ArrayList<>();
        app_list.add(context.getResources().getString(R.string.dordetor));
        app_list.add(context.getResources().getString(R.string.online_apps));
        app_list.add(context.getResources().getString(R.string.trace_app));
        app_list.add(context.getResources().getString(R.string.online_bill_pay));
        app_list.add(context.getResources().getString(R.string.online_foc));
        app_list.add(context.getResources().getString(R.string.upload_reading));
        app_list.add(context.getResources().getString(R.string.view_reading));
        app_list.add(context.getResources().getString(R.string.pelvolin));
        app_list.add(context.getResources().getString(R.string.online_apps));

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The page is inflated with attachToRoot set to false, so it is attached only once, by
        // addView below.
        View imageLayout = inflater.inflate(R.layout.sliding_images_layout, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_slide);
        TextView app_txt = (TextView) imageLayout.findViewById(R.id.app_names);

        // With more than nine images, get throws from position 9 onward; the catch prints the
        // trace and that page keeps its image load but shows no label.
        try {
            Picasso.with(context).load(IMAGES[position]).into(imageView);
            app_txt.setText(app_list.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click casts the context to MainActivity, so the adapter must be built with that
        // activity or a tap throws ClassCastException.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).openLayout();
            }
        });

        view.addView(imageLayout, 0);


        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This match works because instantiateItem returns the inflated page view itself as the
        // page's key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


}
