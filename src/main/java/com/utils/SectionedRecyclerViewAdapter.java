/*
 * Merges section header rows into a base adapter's rows, tracking in mSectionPositions and
 * mSectionTitles where each header sits in the combined list. setSections must be called with the
 * list the base adapter shows; it sorts that list by title and rebuilds both tracking lists.
 * getItemCount, getItemViewType and onBindViewHolder map a combined position back to a base
 * position by subtracting the headers before it. View types are shifted up by one so that 0 is
 * free for headers. Only the base adapter's onChanged is forwarded, and it calls
 * notifyDataSetChanged without recomputing the sections.
 */
package com.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps a base adapter and puts a section row (sectionResourceId, its title in textResourceId)
 * before each group of rows that the Sectionizer gives the same title.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base view types are stored as type + 1 beside this, so base types must not be -1 or they
     * would read as a header.
     */
    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    private final Sectionizer mSectionizer;
    /**
     * Combined positions of the headers, in ascending order; sectionedPositionToPosition depends
     * on that order.
     */
    private final ArrayList<Integer> mSectionPositions = new ArrayList<>();
    private final ArrayList<String> mSectionTitles = new ArrayList<>();

    public SectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                        RecyclerView.Adapter baseAdapter, Sectionizer sectionizer) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mSectionizer = sectionizer;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Orders the rows by section title (the base adapter must show the same list) and marks where
     * each section starts, in positions of the sectioned list.
     */
    public void setSections(List<?> items) {
        // Sorts the caller's list in place. String.valueOf makes a null title sort and group as
        // the text "null".
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return String.valueOf(mSectionizer.getSectionTitle(a)).compareTo(String.valueOf(mSectionizer.getSectionTitle(b)));
            }
        });
        mSectionPositions.clear();
        mSectionTitles.clear();
        for (int i = 0; i < items.size(); i++) {
            String title = String.valueOf(mSectionizer.getSectionTitle(items.get(i)));
            if (i == 0 || !title.equals(mSectionTitles.get(mSectionTitles.size() - 1))) {
                // A header's combined position is its row index plus the headers already added.
                // Titles A, A, B give headers at 0 and 3 and rows at 1, 2 and 4.
                mSectionPositions.add(i + mSectionTitles.size());
                mSectionTitles.add(title);
            }
        }
        notifyDataSetChanged();
    }

    public int getSectionCount() {
        return mSectionTitles.size();
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        int sectionsBefore = 0;
        // Counts the headers strictly before the position. With the A, A, B example, position 4
        // has headers 0 and 3 before it, giving base row 4 - 2 = 2.
        while (sectionsBefore < mSectionPositions.size() && mSectionPositions.get(sectionsBefore) < sectionedPosition) {
            sectionsBefore++;
        }
        return sectionedPosition - sectionsBefore;
    }

    @Override
    public int getItemViewType(int position) {
        return mSectionPositions.contains(position) ? SECTION_TYPE : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        // Removes the +1 so the base adapter gets its own view type back.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header's index in mSectionPositions is also its title's index, because setSections
        // appends to both lists together.
        int section = mSectionPositions.indexOf(position);
        if (section >= 0) {
            ((SectionViewHolder) holder).title.setText(mSectionTitles.get(section));
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Correct only while the base adapter's count equals the size of the list last passed to
        // setSections; otherwise headers and rows fall out of line.
        return mBaseAdapter.getItemCount() + mSectionPositions.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }
}
