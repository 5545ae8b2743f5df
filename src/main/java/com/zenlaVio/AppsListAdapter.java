/*
 * Feeds a RecyclerView grid of service tiles, reading each tile's label from recordList, its icon
 * from app_icons and its card color from app_colors at the same position. onCreateViewHolder
 * inflates one tile, and its holder applies a bundled font. onBindViewHolder fills the tile,
 * starts a pulse animation on the icon and fades the whole tile in. getItemCount takes its size
 * from the label list only, so both arrays must be at least that long.
 */
package com.zenlaVio;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galrovo.R;

import java.util.ArrayList;
import java.util.List;

public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.MyViewHolder> {

    private final Context mContext;
    private List<String> recordList;
    private YoYo.YoYoString rope;
    private static final int FADE_DURATION = 500;
    /**
     * Each new holder assigns this field, so it refers to the icon of the most recently created
     * tile rather than the tile at any particular position.
     */
    public ImageView mAppIcon;
    /**
     * Indexed directly by adapter position, so position 0 uses app1c and position 7 uses app8c.
     */
    private int[] app_colors = {
            R.color.app1c,
            R.color.app2c,
            R.color.app3c,
            R.color.app4c,
            R.color.app5c,
            R.color.app6c,
            R.color.app7c,
            R.color.app8c,
            R.color.app9c,
            R.color.app10c,
            R.color.app11c
    };
    int[] app_icons;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView mCardView;
        private final TextView mAppName;
        private final ImageView appIcon;

        public MyViewHolder(View view) {
            super(view);
            mAppName = (TextView) view.findViewById(R.id.app_name);
            appIcon = (ImageView) view.findViewById(R.id.app_icon);
            mAppIcon = appIcon;
            mCardView = (CardView) view.findViewById(R.id.layout_card);
            // The font is loaded once per inflated holder, not on each rebind, because recycled
            // holders keep the typeface already set on their TextView.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/seguiemj.ttf");
            mAppName.setTypeface(typeface);
        }
    }

    public AppsListAdapter(ArrayList<String> recordList, int[] app_icons, Context context) {
        this.recordList = recordList;
        this.app_icons = app_icons;
        this.mContext = context;
    }

    @Override
    public AppsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apps_grid_1, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(AppsListAdapter.MyViewHolder holder, int position) {
        String appName = recordList.get(position);
        holder.mAppName.setText("" + appName);
        // Uses the same position as recordList, so icon n is paired with label n.
        Drawable drawable = mContext.getResources().getDrawable(app_icons[position]);
        holder.appIcon.setImageDrawable(drawable);
        // rope is overwritten on every bind, so it only holds the pulse started for the last bound
        // tile: five repeats of a 3000 ms pulse on the icon.
        rope = YoYo.with(Techniques.Pulse)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .repeat(5)
                .duration(3000)
                .playOn(holder.appIcon);

        // getColor turns the resource id into a color value before it is given to the card.
        holder.mCardView.setCardBackgroundColor(mContext.getResources().getColor(app_colors[position]));
        setFadeAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Only the label list sets the count, and the icon and color arrays are indexed up to this
        // count minus one.
        return recordList.size();
    }

    /**
     * Fades the item view in when it is bound.
     */
    private void setFadeAnimation(View view) {
        // The alpha goes from 0 to 1 over 500 ms, and because the animation is started from
        // onBindViewHolder, a recycled tile fades in again each time it scrolls back into view.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
