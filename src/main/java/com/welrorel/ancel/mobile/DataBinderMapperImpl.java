/*
 * Resolves Android data binding layouts of this module to their binding classes, for 37 layouts. A
 * layout resource id is first turned into a local number from 1 to 37 through layoutIds. The root
 * view's tag is then checked against the expected "layout/<name>_0" string, and the binding class
 * for that number is built over the view. getLayoutId goes the other way, from a tag string to a
 * resource id, through a map in LayoutTagHolder that is built on first use. Both tables are static
 * and filled once during class initialization, and the numbers and tag strings must stay in step
 * with the switch in getDataBinder; unknown layouts are answered with null or 0.
 */
package com.welrorel.ancel.mobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res2.LayoutIds;

import app.databinding.ButtonsTextImpl;
import app.databinding.ButtonsRecyclerImpl;
import app.databinding.BondedDeviceFragmentBinding;
import app.databinding.BondedDeviceListBinding2;
import app.databinding.BondedDeviceDetailBinding;
import app.databinding.ConnectedDeviceBinding;
import app.databinding.VersionLogBindingImpl;
import app.databinding.FeedbackFormBinding;
import app.databinding.StatusBadgeBinding;
import app.databinding.UserInfoBinding;
import app.databinding.PickerDialogBinding;
import app.databinding.TextOnlyLayoutBinding;
import app.databinding.EditFormLayoutBinding;
import app.databinding.InputDialogBindingImpl;
import app.databinding.ScanPageBindingImpl;
import app.databinding.ActionListBindingImpl;
import app.databinding.MainPageBindingImpl;
import app.databinding.RecyclerPageBinding;
import app.databinding.DeviceInfoItemBinding;
import app.databinding.ProgressListFormBinding;
import app.databinding.DiagnosticListPanelBinding;
import app.databinding.ProgressPanelBinding;
import app.databinding.ToolbarRecyclerBinding;
import app.databinding.ProgressListBinding3;
import app.databinding.BondedDeviceInfoBinding2;
import app.databinding.ScanResultListBindingImpl;
import app.databinding.StlValueItemBinding;
import app.databinding.TwoTextBindingImpl;
import app.databinding.RecyclerBindingImpl;
import app.databinding.MainPageBinding2;
import app.databinding.BondedDeviceInfoBinding;
import app.databinding.ReleaseValueEnableBinding;
import app.databinding.ReleaseStlItemBinding;
import app.databinding.ReleaseStlItemBinding2;
import app.databinding.ButtonListBinding;
import app.databinding.BondedDeviceItemBinding2;
import app.databinding.DpfInfoBindingImpl;

/**
 * Holds no instance state, so every instance answers each query the same way from the two static
 * tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local number from 1 to 37 that selects a case in
   * getDataBinder. SparseIntArray.get returns 0 for an id that was never put, so 0 means the
   * layout is not handled here, which is why the numbering starts at 1. The initial capacity of 37
   * matches the entry count, so filling it does not grow the backing arrays.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(37);

  static {
    // Each number here must match the switch case that checks the same layout's tag. Adding a
    // layout needs a put here, a new case with its tag string, and an entry in LayoutTagHolder.
    // Keys are resource ids, so two puts with the same id would leave only the later number.
    layoutIds.put(LayoutIds.activity_detect, 1);
    layoutIds.put(LayoutIds.activity_dpf, 2);
    layoutIds.put(LayoutIds.activity_dpf_regen, 3);
    layoutIds.put(LayoutIds.activity_message_detail, 4);
    layoutIds.put(LayoutIds.activity_send_feedback, 5);
    layoutIds.put(LayoutIds.activity_unit_setting, 6);
    layoutIds.put(LayoutIds.activity_user_information, 7);
    layoutIds.put(LayoutIds.dialog_fragment_choose_idle_time, 8);
    layoutIds.put(LayoutIds.dialog_fragment_clear_code_tips, 9);
    layoutIds.put(LayoutIds.dialog_fragment_custom_idle_time, 10);
    layoutIds.put(LayoutIds.dialog_fragment_custom_speed_limit, 11);
    layoutIds.put(LayoutIds.dialog_fragment_dpf_regen_conditions, 12);
    layoutIds.put(LayoutIds.dialog_fragment_dpf_regen_failed, 13);
    layoutIds.put(LayoutIds.dialog_fragment_dpf_reset_conditions, 14);
    layoutIds.put(LayoutIds.dialog_fragment_select_speed, 15);
    layoutIds.put(LayoutIds.dialog_fragment_select_speed_unit, 16);
    layoutIds.put(LayoutIds.dialog_fragment_set_idle_time, 17);
    layoutIds.put(LayoutIds.dialog_fragment_system_scan_conditions, 18);
    layoutIds.put(LayoutIds.fragment_add_device, 19);
    layoutIds.put(LayoutIds.fragment_connect_device, 20);
    layoutIds.put(LayoutIds.fragment_device, 21);
    layoutIds.put(LayoutIds.fragment_dpf_regen_data_stream, 22);
    layoutIds.put(LayoutIds.fragment_dpf_regen_record, 23);
    layoutIds.put(LayoutIds.fragment_dpf_step, 24);
    layoutIds.put(LayoutIds.fragment_engine_speed_limit, 25);
    layoutIds.put(LayoutIds.fragment_firmware_upgrade, 26);
    layoutIds.put(LayoutIds.fragment_inspection_record, 27);
    layoutIds.put(LayoutIds.fragment_personal_center, 28);
    layoutIds.put(LayoutIds.fragment_pre_check, 29);
    layoutIds.put(LayoutIds.fragment_release_idle_speed_limit, 30);
    layoutIds.put(LayoutIds.fragment_release_idle_speed_record, 31);
    layoutIds.put(LayoutIds.fragment_set_idle_time, 32);
    layoutIds.put(LayoutIds.fragment_set_max_accelerator_speed, 33);
    layoutIds.put(LayoutIds.fragment_speed_limit, 34);
    layoutIds.put(LayoutIds.fragment_system_scan_fault_code, 35);
    layoutIds.put(LayoutIds.include_connected_device_info, 36);
    // The highest number, 37, equals the table size and the last switch case, so the local numbers
    // stay dense with no gaps.
    layoutIds.put(LayoutIds.item_dpf_info, 37);
  }

  /**
   * Returns the mappers for the data binding base adapters and for com.welrorel.baselib, so that
   * layouts from those modules can be resolved by their own mappers. This class answers only for
   * the 37 layouts listed above.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below. A new list and new mapper instances are made
    // on every call, so nothing is shared between callers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welrorel.baselib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. Trace: for LayoutIds.fragment_device,
   * layoutIds yields 21, the view's tag must equal "layout/fragment_device_0", and a
   * ToolbarRecyclerBinding is constructed over the view with the given component. An id missing
   * from layoutIds gives 0, and null is returned without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other layouts need
      // no tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails with a RuntimeException instead of returning
        // null, so the caller cannot mistake it for a layout handled elsewhere.
        throw new RuntimeException("view must have a tag");
      }
      // Each case names its binding class directly, and the class is not derived from the layout
      // name. For example, activity_detect (1) builds a BondedDeviceFragmentBinding and
      // activity_dpf (2) builds a BondedDeviceListBinding2. The tag is compared with equals on a
      // string constant, so a tag that is not that exact String, such as one of another type,
      // never matches and ends in the IllegalArgumentException.
      switch(localizedLayoutId) {
        case 1: {
          // Only the suffix _0 is accepted. A tag for the same layout with any other suffix is
          // treated as invalid.
          if ("layout/activity_detect_0".equals(tag)) {
            return new BondedDeviceFragmentBinding(component, view);
          }
          // The message carries the received tag, and there is no fallback to another case or to
          // null once the layout number is known.
          throw new IllegalArgumentException("The tag for activity_detect is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_dpf_0".equals(tag)) {
            return new BondedDeviceListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dpf is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_dpf_regen_0".equals(tag)) {
            return new ConnectedDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dpf_regen is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_message_detail_0".equals(tag)) {
            return new VersionLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_send_feedback_0".equals(tag)) {
            return new FeedbackFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_feedback is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_unit_setting_0".equals(tag)) {
            return new StatusBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unit_setting is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_user_information_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_information is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/dialog_fragment_choose_idle_time_0".equals(tag)) {
            return new PickerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_choose_idle_time is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/dialog_fragment_clear_code_tips_0".equals(tag)) {
            return new TextOnlyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_clear_code_tips is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/dialog_fragment_custom_idle_time_0".equals(tag)) {
            return new EditFormLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_custom_idle_time is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/dialog_fragment_custom_speed_limit_0".equals(tag)) {
            return new InputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_custom_speed_limit is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/dialog_fragment_dpf_regen_conditions_0".equals(tag)) {
            return new ScanPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_dpf_regen_conditions is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/dialog_fragment_dpf_regen_failed_0".equals(tag)) {
            return new ActionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_dpf_regen_failed is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/dialog_fragment_dpf_reset_conditions_0".equals(tag)) {
            // The pairing here, dialog_fragment_dpf_reset_conditions with MainPageBindingImpl,
            // shows that names on the two sides do not follow each other. Check this switch before
            // renaming either side.
            return new MainPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_dpf_reset_conditions is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/dialog_fragment_select_speed_0".equals(tag)) {
            return new RecyclerPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_select_speed is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/dialog_fragment_select_speed_unit_0".equals(tag)) {
            return new ButtonsTextImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_select_speed_unit is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/dialog_fragment_set_idle_time_0".equals(tag)) {
            return new DeviceInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_set_idle_time is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/dialog_fragment_system_scan_conditions_0".equals(tag)) {
            return new ProgressListFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_system_scan_conditions is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/fragment_add_device_0".equals(tag)) {
            return new DiagnosticListPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/fragment_connect_device_0".equals(tag)) {
            // fragment_connect_device (20) builds a ProgressPanelBinding. The number must match
            // the put for LayoutIds.fragment_connect_device above.
            return new ProgressPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connect_device is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new ToolbarRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/fragment_dpf_regen_data_stream_0".equals(tag)) {
            return new ProgressListBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpf_regen_data_stream is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/fragment_dpf_regen_record_0".equals(tag)) {
            return new BondedDeviceInfoBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpf_regen_record is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/fragment_dpf_step_0".equals(tag)) {
            return new ScanResultListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpf_step is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/fragment_engine_speed_limit_0".equals(tag)) {
            return new StlValueItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_engine_speed_limit is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/fragment_firmware_upgrade_0".equals(tag)) {
            return new TwoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_firmware_upgrade is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/fragment_inspection_record_0".equals(tag)) {
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_record is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/fragment_personal_center_0".equals(tag)) {
            return new MainPageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_center is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/fragment_pre_check_0".equals(tag)) {
            // fragment_pre_check (29) builds a ButtonsRecyclerImpl over the tagged root view.
            return new ButtonsRecyclerImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pre_check is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/fragment_release_idle_speed_limit_0".equals(tag)) {
            return new BondedDeviceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_release_idle_speed_limit is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/fragment_release_idle_speed_record_0".equals(tag)) {
            return new BondedDeviceInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_release_idle_speed_record is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/fragment_set_idle_time_0".equals(tag)) {
            return new ReleaseValueEnableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_idle_time is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/fragment_set_max_accelerator_speed_0".equals(tag)) {
            return new ReleaseStlItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_max_accelerator_speed is invalid. Received: " + tag);
        }
        case 34: {
          if ("layout/fragment_speed_limit_0".equals(tag)) {
            return new ReleaseStlItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speed_limit is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/fragment_system_scan_fault_code_0".equals(tag)) {
            return new ButtonListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_scan_fault_code is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/include_connected_device_info_0".equals(tag)) {
            return new BondedDeviceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for include_connected_device_info is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/item_dpf_info_0".equals(tag)) {
            return new DpfInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dpf_info is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when layoutIds has no entry for the id. The table holds only 1 to
    // 37, and each of those cases either returns or throws, so nothing falls through from the
    // switch to here.
    return null;
  }

  /**
   * Variant for a layout given as several root views. A null or empty array returns null at once.
   * For a layout known here, only the first view's tag is checked and a missing tag throws. No
   * case builds a binding from several views, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read, so the other elements are never examined by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known ones whose first view carries a tag.
    return null;
  }

  /**
   * Maps a root tag string back to a layout resource id, the reverse of the tag check in
   * getDataBinder. Example: "layout/item_dpf_info_0" returns LayoutIds.item_dpf_info, while a null
   * tag or a tag not in the map returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here means a null query never touches LayoutTagHolder, so it does not cause the
    // map to be built.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.tagIds.get(tag);
    // A missing key gives null, which is mapped to 0 instead of being unboxed, since unboxing null
    // would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for every local id, since this mapper keeps no table of binding variable names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * A separate nested class so the tag map is built on the first getLayoutId call with a non-null
   * tag, not when DataBinderMapperImpl itself loads. Java runs its static initializer once, when
   * tagIds is first accessed.
   */
  private static class LayoutTagHolder {
    /**
     * With the default load factor, an initial capacity of 37 holds all 37 entries without a
     * resize. The map is filled once here and only read afterwards.
     */
    static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>(37);

    static {
      // Keys are the exact tag strings that getDataBinder compares, and values are the same
      // resource ids used as keys of layoutIds. A tag resolved here therefore leads back to the
      // case that accepts it.
      tagIds.put("layout/activity_detect_0", LayoutIds.activity_detect);
      tagIds.put("layout/activity_dpf_0", LayoutIds.activity_dpf);
      tagIds.put("layout/activity_dpf_regen_0", LayoutIds.activity_dpf_regen);
      tagIds.put("layout/activity_message_detail_0", LayoutIds.activity_message_detail);
      tagIds.put("layout/activity_send_feedback_0", LayoutIds.activity_send_feedback);
      tagIds.put("layout/activity_unit_setting_0", LayoutIds.activity_unit_setting);
      tagIds.put("layout/activity_user_information_0", LayoutIds.activity_user_information);
      tagIds.put("layout/dialog_fragment_choose_idle_time_0", LayoutIds.dialog_fragment_choose_idle_time);
      tagIds.put("layout/dialog_fragment_clear_code_tips_0", LayoutIds.dialog_fragment_clear_code_tips);
      tagIds.put("layout/dialog_fragment_custom_idle_time_0", LayoutIds.dialog_fragment_custom_idle_time);
      tagIds.put("layout/dialog_fragment_custom_speed_limit_0", LayoutIds.dialog_fragment_custom_speed_limit);
      tagIds.put("layout/dialog_fragment_dpf_regen_conditions_0", LayoutIds.dialog_fragment_dpf_regen_conditions);
      tagIds.put("layout/dialog_fragment_dpf_regen_failed_0", LayoutIds.dialog_fragment_dpf_regen_failed);
      tagIds.put("layout/dialog_fragment_dpf_reset_conditions_0", LayoutIds.dialog_fragment_dpf_reset_conditions);
      tagIds.put("layout/dialog_fragment_select_speed_0", LayoutIds.dialog_fragment_select_speed);
      tagIds.put("layout/dialog_fragment_select_speed_unit_0", LayoutIds.dialog_fragment_select_speed_unit);
      tagIds.put("layout/dialog_fragment_set_idle_time_0", LayoutIds.dialog_fragment_set_idle_time);
      tagIds.put("layout/dialog_fragment_system_scan_conditions_0", LayoutIds.dialog_fragment_system_scan_conditions);
      tagIds.put("layout/fragment_add_device_0", LayoutIds.fragment_add_device);
      tagIds.put("layout/fragment_connect_device_0", LayoutIds.fragment_connect_device);
      tagIds.put("layout/fragment_device_0", LayoutIds.fragment_device);
      tagIds.put("layout/fragment_dpf_regen_data_stream_0", LayoutIds.fragment_dpf_regen_data_stream);
      tagIds.put("layout/fragment_dpf_regen_record_0", LayoutIds.fragment_dpf_regen_record);
      tagIds.put("layout/fragment_dpf_step_0", LayoutIds.fragment_dpf_step);
      tagIds.put("layout/fragment_engine_speed_limit_0", LayoutIds.fragment_engine_speed_limit);
      tagIds.put("layout/fragment_firmware_upgrade_0", LayoutIds.fragment_firmware_upgrade);
      tagIds.put("layout/fragment_inspection_record_0", LayoutIds.fragment_inspection_record);
      tagIds.put("layout/fragment_personal_center_0", LayoutIds.fragment_personal_center);
      tagIds.put("layout/fragment_pre_check_0", LayoutIds.fragment_pre_check);
      tagIds.put("layout/fragment_release_idle_speed_limit_0", LayoutIds.fragment_release_idle_speed_limit);
      tagIds.put("layout/fragment_release_idle_speed_record_0", LayoutIds.fragment_release_idle_speed_record);
      tagIds.put("layout/fragment_set_idle_time_0", LayoutIds.fragment_set_idle_time);
      tagIds.put("layout/fragment_set_max_accelerator_speed_0", LayoutIds.fragment_set_max_accelerator_speed);
      tagIds.put("layout/fragment_speed_limit_0", LayoutIds.fragment_speed_limit);
      tagIds.put("layout/fragment_system_scan_fault_code_0", LayoutIds.fragment_system_scan_fault_code);
      tagIds.put("layout/include_connected_device_info_0", LayoutIds.include_connected_device_info);
      // Tag keys must be distinct, because a repeated key would replace the earlier id. The 37
      // strings here all differ, matching the 37 entries of layoutIds.
      tagIds.put("layout/item_dpf_info_0", LayoutIds.item_dpf_info);
    }
  }
}
