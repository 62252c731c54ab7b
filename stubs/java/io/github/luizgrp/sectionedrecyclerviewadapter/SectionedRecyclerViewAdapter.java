// Stand-in for SectionedRecyclerViewAdapter (not served by Maven): only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

/** An adapter made of sections, each with its own header, item and footer layouts. */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * The stub gives each section three view types: header, footer and item. The library also
     * reserves types for a section's loading, failed and empty states. So here a visible section's
     * middle rows are always bound as loaded items, and its state layouts are never inflated.
     */
    private static final int VIEW_TYPE_QTY = 3;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final LinkedHashMap<Section, Integer> viewTypes = new LinkedHashMap<>();
    private int viewTypeCount;

    /** Adds the section at the end, under the tag (replacing a section with the same tag). */
    public void addSection(String tag, Section section) {
        Section old = sections.put(tag, section);
        if (old != null) viewTypes.remove(old);
        viewTypes.put(section, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    /** Removes every section. */
    public void removeAllSections() {
        sections.clear();
        viewTypes.clear();
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public int getSectionCount() {
        return sections.size();
    }

    public SectionAdapter getAdapterForSection(String tag) {
        Section section = sections.get(tag);
        if (section == null) throw new IllegalArgumentException("Invalid tag: " + tag);
        return getAdapterForSection(section);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        if (!sections.containsValue(section)) throw new IllegalArgumentException("Invalid section");
        return new SectionAdapter(this, section);
    }

    /** Adapter position of the section's first row. */
    int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : sections.values()) {
            if (s == section) return position;
            if (s.isVisible()) position += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section s : sections.values()) if (s.isVisible()) count += s.getSectionItemsTotal();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section s : sections.values()) {
            if (!s.isVisible()) continue;
            int total = s.getSectionItemsTotal();
            if (position < start + total) {
                int base = viewTypes.get(s);
                if (s.hasHeader() && position == start) return base + VIEW_TYPE_HEADER;
                if (s.hasFooter() && position == start + total - 1) return base + VIEW_TYPE_FOOTER;
                return base + VIEW_TYPE_ITEM;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int base = viewType - viewType % VIEW_TYPE_QTY;
        for (Map.Entry<Section, Integer> e : viewTypes.entrySet()) {
            if (e.getValue() != base) continue;
            Section s = e.getKey();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType - base) {
                case VIEW_TYPE_HEADER:
                    return s.getHeaderViewHolder(inflater.inflate(s.getHeaderResourceId(), parent, false));
                case VIEW_TYPE_FOOTER:
                    return s.getFooterViewHolder(inflater.inflate(s.getFooterResourceId(), parent, false));
                default:
                    return s.getItemViewHolder(inflater.inflate(s.getItemResourceId(), parent, false));
            }
        }
        throw new IllegalArgumentException("Invalid viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section s : sections.values()) {
            if (!s.isVisible()) continue;
            int total = s.getSectionItemsTotal();
            if (position < start + total) {
                if (s.hasHeader() && position == start) {
                    s.onBindHeaderViewHolder(holder);
                } else if (s.hasFooter() && position == start + total - 1) {
                    s.onBindFooterViewHolder(holder);
                } else {
                    s.onBindItemViewHolder(holder, position - start - (s.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
