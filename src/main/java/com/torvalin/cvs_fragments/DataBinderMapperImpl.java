/*
 * Maps Android layout resource ids and view tags to the binding classes for this module's layouts,
 * for the data binding runtime. A layout id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag string then picks between the portrait binding
 * and, where one exists, the landscape binding. getLayoutId works the other way, from a tag string
 * back to the layout id, and convertBrIdToString turns a binding variable id into its name. All
 * lookup tables are static, filled once in static initialisers and only read afterwards.
 */
package com.torvalin.cvs_fragments;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvalin.cvs_fragments.databinding.ChecklistBindingImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistBindingLandImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistInputDateItemBindingImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistInputDateItemBindingLandImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistInputItemBindingImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistInputItemBindingLandImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistPickItemBindingImpl;
import com.torvalin.cvs_fragments.databinding.ChecklistPickItemBindingLandImpl;
import com.torvalin.cvs_fragments.databinding.FaultInfoPicItemBindingImpl;
import com.torvalin.cvs_fragments.databinding.FragmentItemListDialogBindingImpl;
import com.torvalin.cvs_fragments.databinding.FragmentSelectListBindingImpl;
import com.torvalin.cvs_fragments.databinding.FragmentSelectListItemBindingImpl;
import com.torvalin.cvs_fragments.databinding.FragmentSignatureBindingImpl;
import com.torvalin.cvs_fragments.databinding.FragmentTabLayoutBindingImpl;
import com.torvalin.cvs_fragments.databinding.FragmentTextInputBindingImpl;
import com.torvalin.cvs_fragments.databinding.PhotoDocumentationBindingImpl;
import com.torvalin.cvs_fragments.databinding.PhotoDocumentationBindingLandImpl;
import com.torvalin.cvs_fragments.databinding.PicPreviewBindingImpl;
import com.torvalin.cvs_fragments.databinding.TabedSelectListLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance answers for every layout listed below, and it holds no state of its own because all
 * tables are static.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * keeps the meaning "not one of this module's layouts".
   */
  private static final int LAYOUT_CHECKLIST = 1;

  private static final int LAYOUT_CHECKLISTINPUTDATEITEM = 2;

  private static final int LAYOUT_CHECKLISTINPUTITEM = 3;

  private static final int LAYOUT_CHECKLISTPICKITEM = 4;

  private static final int LAYOUT_FAULTINFOPICITEM = 5;

  private static final int LAYOUT_FRAGMENTITEMLISTDIALOG = 6;

  private static final int LAYOUT_FRAGMENTSELECTLIST = 7;

  private static final int LAYOUT_FRAGMENTSELECTLISTITEM = 8;

  private static final int LAYOUT_FRAGMENTSIGNATURE = 9;

  private static final int LAYOUT_FRAGMENTTABLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTTEXTINPUT = 11;

  private static final int LAYOUT_PHOTODOCUMENTATION = 12;

  private static final int LAYOUT_PICPREVIEW = 13;

  private static final int LAYOUT_TABEDSELECTLISTLAYOUT = 14;

  /**
   * Keyed by R.layout id and valued by the local constants above; its capacity of 14 equals the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // A layout with a landscape variant still has only one entry here, since both variants share
    // one R.layout id and are told apart later by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist, LAYOUT_CHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist_input_date_item, LAYOUT_CHECKLISTINPUTDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist_input_item, LAYOUT_CHECKLISTINPUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist_pick_item, LAYOUT_CHECKLISTPICKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fault_info_pic_item, LAYOUT_FAULTINFOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list_dialog, LAYOUT_FRAGMENTITEMLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_list, LAYOUT_FRAGMENTSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_list_item, LAYOUT_FRAGMENTSELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signature, LAYOUT_FRAGMENTSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_layout, LAYOUT_FRAGMENTTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_input, LAYOUT_FRAGMENTTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_documentation, LAYOUT_PHOTODOCUMENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pic_preview, LAYOUT_PICPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tabed_select_list_layout, LAYOUT_TABEDSELECTLISTLAYOUT);
  }

  /**
   * Builds the binding object for one inflated root view of a layout of this module.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.checklist maps to 1 (LAYOUT_CHECKLIST), while an id not in the table maps
    // to 0, skips the switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required because it alone says which variant of the layout was inflated; a null
      // tag on a known layout throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Tags have the form folder/name_0, for example layout-land/checklist_0 for the landscape
      // checklist, which builds ChecklistBindingLandImpl. The checks compare whole strings, so the
      // order of the land and portrait checks within a case does not change the result. A known
      // layout with any other tag throws IllegalArgumentException naming the layout and the tag.
      switch(localizedLayoutId) {
        case  LAYOUT_CHECKLIST: {
          if ("layout-land/checklist_0".equals(tag)) {
            return new ChecklistBindingLandImpl(component, view);
          }
          if ("layout/checklist_0".equals(tag)) {
            return new ChecklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTINPUTDATEITEM: {
          if ("layout-land/checklist_input_date_item_0".equals(tag)) {
            return new ChecklistInputDateItemBindingLandImpl(component, view);
          }
          if ("layout/checklist_input_date_item_0".equals(tag)) {
            return new ChecklistInputDateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_input_date_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTINPUTITEM: {
          if ("layout-land/checklist_input_item_0".equals(tag)) {
            return new ChecklistInputItemBindingLandImpl(component, view);
          }
          if ("layout/checklist_input_item_0".equals(tag)) {
            return new ChecklistInputItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_input_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTPICKITEM: {
          if ("layout/checklist_pick_item_0".equals(tag)) {
            return new ChecklistPickItemBindingImpl(component, view);
          }
          if ("layout-land/checklist_pick_item_0".equals(tag)) {
            return new ChecklistPickItemBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_pick_item is invalid. Received: " + tag);
        }
        // This and the following cases accept a single portrait tag, except photo_documentation,
        // which also accepts its layout-land tag.
        case  LAYOUT_FAULTINFOPICITEM: {
          if ("layout/fault_info_pic_item_0".equals(tag)) {
            return new FaultInfoPicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fault_info_pic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMLISTDIALOG: {
          if ("layout/fragment_item_list_dialog_0".equals(tag)) {
            return new FragmentItemListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLIST: {
          if ("layout/fragment_select_list_0".equals(tag)) {
            return new FragmentSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLISTITEM: {
          if ("layout/fragment_select_list_item_0".equals(tag)) {
            return new FragmentSelectListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNATURE: {
          if ("layout/fragment_signature_0".equals(tag)) {
            return new FragmentSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABLAYOUT: {
          if ("layout/fragment_tab_layout_0".equals(tag)) {
            return new FragmentTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTINPUT: {
          if ("layout/fragment_text_input_0".equals(tag)) {
            return new FragmentTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_input is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODOCUMENTATION: {
          if ("layout/photo_documentation_0".equals(tag)) {
            return new PhotoDocumentationBindingImpl(component, view);
          }
          if ("layout-land/photo_documentation_0".equals(tag)) {
            return new PhotoDocumentationBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_documentation is invalid. Received: " + tag);
        }
        case  LAYOUT_PICPREVIEW: {
          if ("layout/pic_preview_0".equals(tag)) {
            return new PicPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pic_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_TABEDSELECTLISTLAYOUT: {
          if ("layout/tabed_select_list_layout_0".equals(tag)) {
            return new TabedSelectListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tabed_select_list_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every listed
    // layout either returns a binding or throws inside its case.
    return null;
  }

  /**
   * Variant for layouts bound from several root views; a null or empty array returns null before
   * any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The switch has no cases, so for a known layout with a
      // tagged first view the method still ends at return null, and only a missing tag makes it
      // throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id through InnerLayoutIdLookup. Both tags of a
   * layout with a landscape variant give the same id, for example
   * layout-land/photo_documentation_0 and layout/photo_documentation_0 both give
   * R.layout.photo_documentation. A null tag returns 0 without touching the map, and an unknown
   * tag also returns 0 because the map lookup gives null.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, for example 3 gives handler; ids outside 0 to 4
   * give null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one further mapper, from the androidx baseAdapters library, as a dependency of this one;
   * a new instance and a new one-element list are made on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable id to name table read by convertBrIdToString; its capacity of 5 matches the five
   * entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "checkItem");
      sKeys.put(2, "documentationInfo");
      sKeys.put(3, "handler");
      sKeys.put(4, "info");
    }
  }

  /**
   * Tag to layout id table read by getLayoutId; its 19 entries are one per tag accepted by
   * getDataBinder, so the two must be kept in step.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout-land/checklist_0", com.torvalin.cvs_fragments.R.layout.checklist);
      sKeys.put("layout/checklist_0", com.torvalin.cvs_fragments.R.layout.checklist);
      sKeys.put("layout-land/checklist_input_date_item_0", com.torvalin.cvs_fragments.R.layout.checklist_input_date_item);
      sKeys.put("layout/checklist_input_date_item_0", com.torvalin.cvs_fragments.R.layout.checklist_input_date_item);
      sKeys.put("layout-land/checklist_input_item_0", com.torvalin.cvs_fragments.R.layout.checklist_input_item);
      sKeys.put("layout/checklist_input_item_0", com.torvalin.cvs_fragments.R.layout.checklist_input_item);
      sKeys.put("layout/checklist_pick_item_0", com.torvalin.cvs_fragments.R.layout.checklist_pick_item);
      sKeys.put("layout-land/checklist_pick_item_0", com.torvalin.cvs_fragments.R.layout.checklist_pick_item);
      sKeys.put("layout/fault_info_pic_item_0", com.torvalin.cvs_fragments.R.layout.fault_info_pic_item);
      sKeys.put("layout/fragment_item_list_dialog_0", com.torvalin.cvs_fragments.R.layout.fragment_item_list_dialog);
      sKeys.put("layout/fragment_select_list_0", com.torvalin.cvs_fragments.R.layout.fragment_select_list);
      sKeys.put("layout/fragment_select_list_item_0", com.torvalin.cvs_fragments.R.layout.fragment_select_list_item);
      sKeys.put("layout/fragment_signature_0", com.torvalin.cvs_fragments.R.layout.fragment_signature);
      sKeys.put("layout/fragment_tab_layout_0", com.torvalin.cvs_fragments.R.layout.fragment_tab_layout);
      sKeys.put("layout/fragment_text_input_0", com.torvalin.cvs_fragments.R.layout.fragment_text_input);
      sKeys.put("layout/photo_documentation_0", com.torvalin.cvs_fragments.R.layout.photo_documentation);
      sKeys.put("layout-land/photo_documentation_0", com.torvalin.cvs_fragments.R.layout.photo_documentation);
      sKeys.put("layout/pic_preview_0", com.torvalin.cvs_fragments.R.layout.pic_preview);
      sKeys.put("layout/tabed_select_list_layout_0", com.torvalin.cvs_fragments.R.layout.tabed_select_list_layout);
    }
  }
}
