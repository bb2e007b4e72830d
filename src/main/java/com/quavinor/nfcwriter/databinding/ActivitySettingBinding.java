/*
 * Binds the settings layout. bind looks up fourteen views by id and stores them in final fields
 * beside the root: row containers, switches, a scroll view, and an included toolbar that gets its
 * own DefaultToolbarLayoutBinding. Lookups run one after another in a fixed order, and the first
 * missing id aborts with a NullPointerException naming it. A returned binding therefore never
 * holds a null field, and inflate only builds the tree before delegating to bind.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.quavinor.nfcwriter.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout onlyReadCardNO;

  @NonNull
  public final RelativeLayout playMediaBackground;

  @NonNull
  public final RelativeLayout readSimpleInfo;

  @NonNull
  public final RelativeLayout settingAddBatchKey;

  /**
   * Holds a nested binding rather than a plain View, so the toolbar's inner views are reached
   * through it.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding settingBar;

  @NonNull
  public final NestedScrollView settingScrollView;

  /**
   * Unlike the other setting-prefixed fields, this one is a MaterialSwitch, not a RelativeLayout
   * row.
   */
  @NonNull
  public final MaterialSwitch settingUseKey;

  @NonNull
  public final RelativeLayout settingWriteBlock0;

  @NonNull
  public final MaterialSwitch switchOnlyReadCardNO;

  @NonNull
  public final MaterialSwitch switchPlayMediaBac;

  @NonNull
  public final MaterialSwitch switchReadSimpleInfo;

  @NonNull
  public final MaterialSwitch switchSimpleNdefMode;

  @NonNull
  public final MaterialSwitch switchWriteBlock0;

  @NonNull
  public final RelativeLayout writeSimpleDataMethod;

  /**
   * Private: bind is the only caller, and it passes a view for every parameter only after all
   * lookups have succeeded.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout onlyReadCardNO, @NonNull RelativeLayout playMediaBackground,
      @NonNull RelativeLayout readSimpleInfo, @NonNull RelativeLayout settingAddBatchKey,
      @NonNull DefaultToolbarLayoutBinding settingBar, @NonNull NestedScrollView settingScrollView,
      @NonNull MaterialSwitch settingUseKey, @NonNull RelativeLayout settingWriteBlock0,
      @NonNull MaterialSwitch switchOnlyReadCardNO, @NonNull MaterialSwitch switchPlayMediaBac,
      @NonNull MaterialSwitch switchReadSimpleInfo, @NonNull MaterialSwitch switchSimpleNdefMode,
      @NonNull MaterialSwitch switchWriteBlock0, @NonNull RelativeLayout writeSimpleDataMethod) {
    this.rootView = rootView;
    this.onlyReadCardNO = onlyReadCardNO;
    this.playMediaBackground = playMediaBackground;
    this.readSimpleInfo = readSimpleInfo;
    this.settingAddBatchKey = settingAddBatchKey;
    this.settingBar = settingBar;
    this.settingScrollView = settingScrollView;
    this.settingUseKey = settingUseKey;
    this.settingWriteBlock0 = settingWriteBlock0;
    this.switchOnlyReadCardNO = switchOnlyReadCardNO;
    this.switchPlayMediaBac = switchPlayMediaBac;
    this.switchReadSimpleInfo = switchReadSimpleInfo;
    this.switchSimpleNdefMode = switchSimpleNdefMode;
    this.switchWriteBlock0 = switchWriteBlock0;
    this.writeSimpleDataMethod = writeSimpleDataMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root itself instead of parent.
    // Attaching is then done separately, only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so breaking out of this labeled block leaves id set to
    // the view that was not found. The message built after the block names that view.
    missingId: {
      id = R.id.only_read_cardNO;
      // findChildViewById is generic, so a view that exists under this id but has another type
      // fails with ClassCastException on assignment, not with the missing-id error.
      RelativeLayout onlyReadCardNO = ViewBindings.findChildViewById(rootView, id);
      if (onlyReadCardNO == null) {
        break missingId;
      }

      id = R.id.play_media_background;
      RelativeLayout playMediaBackground = ViewBindings.findChildViewById(rootView, id);
      if (playMediaBackground == null) {
        break missingId;
      }

      id = R.id.read_simple_info;
      RelativeLayout readSimpleInfo = ViewBindings.findChildViewById(rootView, id);
      if (readSimpleInfo == null) {
        break missingId;
      }

      id = R.id.setting_add_batch_key;
      RelativeLayout settingAddBatchKey = ViewBindings.findChildViewById(rootView, id);
      if (settingAddBatchKey == null) {
        break missingId;
      }

      id = R.id.setting_bar;
      // Fetched as a plain View and then wrapped by DefaultToolbarLayoutBinding.bind. Any
      // exception from that call propagates before the remaining ids are checked.
      View settingBar = ViewBindings.findChildViewById(rootView, id);
      if (settingBar == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_settingBar = DefaultToolbarLayoutBinding.bind(settingBar);

      id = R.id.setting_scroll_view;
      NestedScrollView settingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (settingScrollView == null) {
        break missingId;
      }

      id = R.id.setting_use_key;
      MaterialSwitch settingUseKey = ViewBindings.findChildViewById(rootView, id);
      if (settingUseKey == null) {
        break missingId;
      }

      id = R.id.setting_write_block_0;
      RelativeLayout settingWriteBlock0 = ViewBindings.findChildViewById(rootView, id);
      if (settingWriteBlock0 == null) {
        break missingId;
      }

      id = R.id.switch_only_read_card_NO;
      MaterialSwitch switchOnlyReadCardNO = ViewBindings.findChildViewById(rootView, id);
      if (switchOnlyReadCardNO == null) {
        break missingId;
      }

      id = R.id.switch_play_media_bac;
      MaterialSwitch switchPlayMediaBac = ViewBindings.findChildViewById(rootView, id);
      if (switchPlayMediaBac == null) {
        break missingId;
      }

      id = R.id.switch_read_simple_info;
      MaterialSwitch switchReadSimpleInfo = ViewBindings.findChildViewById(rootView, id);
      if (switchReadSimpleInfo == null) {
        break missingId;
      }

      id = R.id.switch_simple_ndef_mode;
      MaterialSwitch switchSimpleNdefMode = ViewBindings.findChildViewById(rootView, id);
      if (switchSimpleNdefMode == null) {
        break missingId;
      }

      id = R.id.switch_write_block_0;
      MaterialSwitch switchWriteBlock0 = ViewBindings.findChildViewById(rootView, id);
      if (switchWriteBlock0 == null) {
        break missingId;
      }

      id = R.id.write_simple_data_method;
      RelativeLayout writeSimpleDataMethod = ViewBindings.findChildViewById(rootView, id);
      if (writeSimpleDataMethod == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException only once all fourteen views were found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, onlyReadCardNO,
          playMediaBackground, readSimpleInfo, settingAddBatchKey, binding_settingBar,
          settingScrollView, settingUseKey, settingWriteBlock0, switchOnlyReadCardNO,
          switchPlayMediaBac, switchReadSimpleInfo, switchSimpleNdefMode, switchWriteBlock0,
          writeSimpleDataMethod);
    }
    // For example, if switch_write_block_0 is the first id not found, the message ends with its
    // resource name, of the form package:id/switch_write_block_0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
