/*
 * Lays out one page of PageAdapter items as a grid of nested LinearLayouts. initGrid adds one
 * weighted child layout per column, then one cell layout per page slot, placing the slots in turn
 * across the columns. changeGridData fills slot i with the adapter view for position page *
 * pageItemCount + i, reusing the view cached for that slot and hiding slots past the current
 * page's item count. The registered DataSetObserver re-runs that fill whenever the adapter reports
 * a change. A click on an item reports its absolute adapter position to the item click listener.
 */
package com.og.superstar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.og.superstar.R;
import com.og.superstar.widget.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageGridView extends LinearLayout{
  private PageAdapter adapter;
  
  private List<LinearLayout> columnLayouts = new ArrayList<LinearLayout>();
  private List<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
  /**
   * Maps a slot index to the item view placed in it, which is passed back to the adapter as the
   * convertView.
   */
  private Map<Integer, ViewGroup> childViews = new HashMap<Integer, ViewGroup>();
  
  private int divider = -1;
  
  private AdapterView.OnItemClickListener onItemClickListener;
  
  private int colorIndex = 0;
  private int[] color = new int[]{Color.RED, Color.GREEN, Color.BLUE};
  
  public PageGridView(Context context) {
    super(context);
  }
  
  public PageGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
    divider = ta.getResourceId(0, -1);
  }
  
  public PageAdapter getAdapter() {
    return adapter;
  }
  
  public void setAdapter(PageAdapter adapter) {
    // A null adapter is ignored, and the previous adapter stays attached.
    if(adapter != null){
      if(this.adapter != null){
        this.adapter.unregisterDataSetObserver(observer);
        // The layouts are rebuilt only when the column or row count changes; otherwise the cells
        // are emptied and reused.
        if(this.adapter.getNumColumn() != adapter.getNumColumn() || this.adapter.getNumRow() != adapter.getNumRow()){
          initGrid(adapter);
        }else{
          clearAllViewsData();
        }
      }else{
        initGrid(adapter);
      }
      this.adapter = adapter;
      this.adapter.registerDataSetObserver(observer);
      // Clearing the cache makes every slot ask the adapter for a new view, because the old views
      // were removed from their cells.
      this.childViews.clear();
      changeGridData();
    }
  }
  
  private void initGrid(PageAdapter adapter){
    removeAllViews();
    columnLayouts.clear();
    rowLayouts.clear();
    for(int i = 0; i < adapter.getNumColumn(); i++){
      addColumnLayout();
    }
    int num = columnLayouts.size();
    for(int i = 0; i < adapter.getPageItemCount(); i++){
      // Slots go to the columns in turn: with 3 columns and 9 slots, the columns get slots 0,3,6 /
      // 1,4,7 / 2,5,8, so slot 4 is second in the middle column. At least one column is needed
      // when the page has slots.
      int index = i % num;
      LinearLayout layout = columnLayouts.get(index);
      addRowLayout(layout);
    }
  }
  
  private void addColumnLayout() {
    LinearLayout linearLayout = new LinearLayout(getContext());
    LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    // Every column and cell has weight 1, so the available space is split equally among them.
    layoutParam.weight = 1;
    layoutParam.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(layoutParam);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    addView(linearLayout);
    columnLayouts.add(linearLayout);
  }
  
  private void addRowLayout(LinearLayout columnLayout){
    LinearLayout linearLayout = new LinearLayout(getContext());
    LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    layoutParam.weight = 1;
    layoutParam.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(layoutParam);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    columnLayout.addView(linearLayout);
    rowLayouts.add(linearLayout);
  }
  
  private void addDividerView(LinearLayout rowLayout) {
    if (divider >= 0) {
      View view = new View(getContext());
      LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      view.setLayoutParams(layoutParam);
      view.setBackgroundResource(divider);
      rowLayout.addView(view);
    }
  }
  
  private DataSetObserver observer = new DataSetObserver() {
    
    @Override
    public void onChanged() {
      super.onChanged();
      changeGridData();
    }
  };
  
  private void changeGridData(){
    if(adapter != null){
      int pageItemCount = adapter.getPageItemCount();
      int nowPageItemCount = adapter.getNowPageItemCount();
      // This is the first adapter position on the page: with 6 items per page, page 2 starts at
      // position 12 and covers 12 to 17.
      int page = adapter.getPageItemCount() * adapter.getPage();
      for(int i = 0; i < pageItemCount; i++){
        final int viewPosition = page + i;
        ViewGroup convertView = childViews.get(i);
        // rowLayouts must hold one cell per slot, which holds only while getPageItemCount matches
        // the count that initGrid built.
        LinearLayout layout = this.rowLayouts.get(i);
        // On a short last page, for example 4 items out of 6, slots 4 and 5 are hidden rather than
        // removed, so they can be reused later.
        if(i >= nowPageItemCount){
          if(convertView != null){
            convertView.setVisibility(View.GONE);
          }
        }else{
          ViewGroup view = (ViewGroup) adapter.getView(viewPosition, convertView, null);

          // A reused view is expected to be updated in place by getView, so only a newly created
          // view is added to its cell.
          if(convertView == null){
            layout.addView(view);
            childViews.put(i, view);
          } else {
            if(convertView.getVisibility() == View.GONE){
              convertView.setVisibility(View.VISIBLE);
              convertView.invalidate();
            } else {
              convertView.invalidate();
            }
          }
          if(view != null){
            // The click listener goes on the item view's first child, so getView must return a
            // ViewGroup with at least one child.
            view.getChildAt(0).setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                if(getOnItemClickListener() != null){
                  // The position is absolute across all pages; the parent is passed as null and
                  // the id as 0.
                  getOnItemClickListener().onItemClick(null, v, viewPosition, 0);
                }
              }
            });
          }
        }
      }
    }
  }
  
  private void clearAllViewsData(){
    for(LinearLayout layout: rowLayouts){
      layout.removeAllViews();
    }
  }
  
  private void clearViewData(ViewGroup group){
    group.removeAllViews();
  }
  
  public AdapterView.OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void setDivider(int divider) {
    this.divider = divider;
  }
}
