/*
 * Supplies a data-binding mapper that lists the base adapters mapper as its only dependency and
 * names BR id 0 as "_all". Both getDataBinder overloads check the tag requirement table and then
 * return null, and getLayoutId returns 0 for any tag not in its map.
 */
package com.dylanc.viewbinding.nonreflection;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper implementation specific to your ApplicationId. This provides the mapping between
 * layout ids and binding classes that are specific to your application.
 *
 * For library project dependencies, this app's DataBinderMapper will contain mappings to those
 * libraries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Maps a layout id to its tag requirement; SparseIntArray.get yields 0 for an absent key, so a
   * layout with no entry needs no tag.
   */
  private final static SparseIntArray tagRequired = new SparseIntArray(0);
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id that was never put; id 0 gives "_all".
    return BrIdNames.names.get(id);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tagRequirement = tagRequired.get(layoutId);
    if (tagRequirement > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, e.g. getLayoutId("x") finds no entry and returns
    // 0.
    if(tag == null) return 0;
    final Integer id = LayoutIdMap.idsByName.get(tag);
    return id != null ? id : 0;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Guard before reading view[0]; a null or empty array returns null without consulting the tag
    // table.
    if (view == null || view.length == 0) {
      return null;
    }
    int tagRequirement = tagRequired.get(layoutId);
    if (tagRequirement > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  private static class BrIdNames {
    static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      names.put(0, "_all");
    }
  }
  
  private static class LayoutIdMap {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }
}
