/*
 * Base adapter that splits its items into pages of columns times rows. Subclasses supply getCount
 * and the grid size. setPage and the next/previous helpers change the current page and call
 * notifyDataSetChanged so the views rebind.
 */
package com.og.superstar.widget.adapter;

import android.widget.BaseAdapter;

public abstract class PageAdapter
  extends BaseAdapter
{
  private int page = 0;
  
  public int getPageCount()
  {
    int cnt = 0;
    // Rounds up: 25 items on a 3x4 page give 25/12 = 2.08, which truncates to 2 and is then bumped
    // to 3 pages.
    float fcnt = (float)getCount() / getPageItemCount();
    cnt = (int)fcnt;
    if (cnt != fcnt) {
      cnt++;
    }
    return cnt;
  }
  
  public int getPageItemCount()
  {
    return getNumColumn() * getNumRow();
  }
  
  public int getNowPageItemCount()
  {
    int itemCount = getCount() - getPage() * getPageItemCount();
    if (itemCount >= getPageItemCount()) {
      itemCount = getPageItemCount();
    }
    return itemCount;
  }
  
  public abstract int getNumColumn();
  
  public abstract int getNumRow();
  
  public void setPage(int page)
  {
    this.page = page;
    notifyDataSetChanged();
  }
  
  public int getPage()
  {
    return page;
  }
  
  /**
   * No bounds check here; the ForCheck variants consult canNextPage or canPreviousPage first.
   */
  public void nextPage()
  {
    setPage(getPage() + 1);
  }
  
  public void nextPageForCheck()
  {
    if (canNextPage()) {
      setPage(getPage() + 1);
    }
  }
  
  public void previousPage()
  {
    setPage(getPage() - 1);
  }
  
  public void previousPageForCheck()
  {
    if (canPreviousPage()) {
      setPage(getPage() - 1);
    }
  }
  
  public boolean canNextPage()
  {
    return getPage() < getPageCount() - 1;
  }
  
  public boolean canPreviousPage()
  {
    return getPage() > 0;
  }
}
