package com.utils;

/**
 * Tells SectionedRecyclerViewAdapter which section a row belongs to.
 */
public interface Sectionizer {

    /**
     * Title of the section the row belongs to; rows with equal titles share one section.
     */
    String getSectionTitle(Object object);

    String getSectionCount(Object object);
}
