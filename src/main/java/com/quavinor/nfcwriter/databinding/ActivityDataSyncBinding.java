/*
 * Gives typed access to the views of the data sync screen layout, whose root is a RelativeLayout.
 * inflate creates the layout and passes its root to bind. bind resolves each required child by id
 * in a fixed order and throws on the first one missing. Five of the children are included layouts:
 * each is first found as a plain View, checked for null and then wrapped in its own binding type.
 * Callers therefore reach the transfer step layouts and the toolbar through nested bindings rather
 * than bare views.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.quavinor.nfcwriter.R;

public final class ActivityDataSyncBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSyncNow;

  @NonNull
  public final CardView cardOneClickTransfer;

  @NonNull
  public final ImageView ivCloudIcon;

  /**
   * Nested binding built from the view with id layoutStepDiscovery. The three fields below follow
   * the same pattern for the views with ids layoutStepQRCode, layoutStepRole and
   * layoutStepTransfer.
   */
  @NonNull
  public final LayoutTransferStepDiscoveryBinding layoutStepDiscovery;

  @NonNull
  public final LayoutTransferStepQrcodeBinding layoutStepQRCode;

  @NonNull
  public final LayoutTransferStepRoleBinding layoutStepRole;

  @NonNull
  public final LayoutTransferStepTransferringBinding layoutStepTransfer;

  @NonNull
  public final LinearLayout llExportLocal;

  @NonNull
  public final LinearLayout llImportLocal;

  @NonNull
  public final LinearLayout llMainContent;

  @NonNull
  public final MaterialSwitch switchAutoSync;

  /**
   * Nested binding for the view with id toolBar_layout, built in bind the same way as the step
   * layouts.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding toolBarLayout;

  @NonNull
  public final TextView tvCloudTitle;

  @NonNull
  public final TextView tvLastSyncTime;

  @NonNull
  public final TextView tvSyncPeriod;

  @NonNull
  public final ViewFlipper viewFlipperTransfer;

  /**
   * Private, so instances exist only once bind has checked every looked-up view for null.
   */
  private ActivityDataSyncBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSyncNow,
      @NonNull CardView cardOneClickTransfer, @NonNull ImageView ivCloudIcon,
      @NonNull LayoutTransferStepDiscoveryBinding layoutStepDiscovery,
      @NonNull LayoutTransferStepQrcodeBinding layoutStepQRCode,
      @NonNull LayoutTransferStepRoleBinding layoutStepRole,
      @NonNull LayoutTransferStepTransferringBinding layoutStepTransfer,
      @NonNull LinearLayout llExportLocal, @NonNull LinearLayout llImportLocal,
      @NonNull LinearLayout llMainContent, @NonNull MaterialSwitch switchAutoSync,
      @NonNull DefaultToolbarLayoutBinding toolBarLayout, @NonNull TextView tvCloudTitle,
      @NonNull TextView tvLastSyncTime, @NonNull TextView tvSyncPeriod,
      @NonNull ViewFlipper viewFlipperTransfer) {
    this.rootView = rootView;
    this.btnSyncNow = btnSyncNow;
    this.cardOneClickTransfer = cardOneClickTransfer;
    this.ivCloudIcon = ivCloudIcon;
    this.layoutStepDiscovery = layoutStepDiscovery;
    this.layoutStepQRCode = layoutStepQRCode;
    this.layoutStepRole = layoutStepRole;
    this.layoutStepTransfer = layoutStepTransfer;
    this.llExportLocal = llExportLocal;
    this.llImportLocal = llImportLocal;
    this.llMainContent = llMainContent;
    this.switchAutoSync = switchAutoSync;
    this.toolBarLayout = toolBarLayout;
    this.tvCloudTitle = tvCloudTitle;
    this.tvLastSyncTime = tvLastSyncTime;
    this.tvSyncPeriod = tvSyncPeriod;
    this.viewFlipperTransfer = viewFlipperTransfer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so bind always gets the layout's own
    // root. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_data_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSyncBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so that, after a break, the throw below names the view
    // that was not found.
    int id;
    // A null lookup anywhere in this block breaks out to the throw. With several views absent, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.btn_sync_now;
      Button btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.card_one_click_transfer;
      CardView cardOneClickTransfer = ViewBindings.findChildViewById(rootView, id);
      if (cardOneClickTransfer == null) {
        break missingId;
      }

      id = R.id.iv_cloud_icon;
      ImageView ivCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudIcon == null) {
        break missingId;
      }

      id = R.id.layoutStepDiscovery;
      // Found as a plain View because it is only the root of an included layout; it gets its type
      // from the nested binding after the null check.
      View layoutStepDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepDiscovery == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives an existing view.
      // What that view must contain is decided by LayoutTransferStepDiscoveryBinding.
      LayoutTransferStepDiscoveryBinding binding_layoutStepDiscovery = LayoutTransferStepDiscoveryBinding.bind(layoutStepDiscovery);

      id = R.id.layoutStepQRCode;
      View layoutStepQRCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepQRCode == null) {
        break missingId;
      }
      LayoutTransferStepQrcodeBinding binding_layoutStepQRCode = LayoutTransferStepQrcodeBinding.bind(layoutStepQRCode);

      id = R.id.layoutStepRole;
      View layoutStepRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepRole == null) {
        break missingId;
      }
      LayoutTransferStepRoleBinding binding_layoutStepRole = LayoutTransferStepRoleBinding.bind(layoutStepRole);

      id = R.id.layoutStepTransfer;
      View layoutStepTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepTransfer == null) {
        break missingId;
      }
      // Last of the four step layouts, handled with the same find, check and wrap sequence as the
      // others.
      LayoutTransferStepTransferringBinding binding_layoutStepTransfer = LayoutTransferStepTransferringBinding.bind(layoutStepTransfer);

      id = R.id.ll_export_local;
      LinearLayout llExportLocal = ViewBindings.findChildViewById(rootView, id);
      if (llExportLocal == null) {
        break missingId;
      }

      id = R.id.ll_import_local;
      LinearLayout llImportLocal = ViewBindings.findChildViewById(rootView, id);
      if (llImportLocal == null) {
        break missingId;
      }

      id = R.id.ll_main_content;
      LinearLayout llMainContent = ViewBindings.findChildViewById(rootView, id);
      if (llMainContent == null) {
        break missingId;
      }

      id = R.id.switch_auto_sync;
      MaterialSwitch switchAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSync == null) {
        break missingId;
      }

      // The included toolbar goes through the same find, check and wrap sequence as the step
      // layouts.
      id = R.id.toolBar_layout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolBarLayout = DefaultToolbarLayoutBinding.bind(toolBarLayout);

      id = R.id.tv_cloud_title;
      TextView tvCloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_sync_time;
      TextView tvLastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSyncTime == null) {
        break missingId;
      }

      id = R.id.tv_sync_period;
      TextView tvSyncPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncPeriod == null) {
        break missingId;
      }

      id = R.id.view_flipper_transfer;
      ViewFlipper viewFlipperTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperTransfer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ActivityDataSyncBinding((RelativeLayout) rootView, btnSyncNow, cardOneClickTransfer,
          ivCloudIcon, binding_layoutStepDiscovery, binding_layoutStepQRCode, binding_layoutStepRole,
          binding_layoutStepTransfer, llExportLocal, llImportLocal, llMainContent, switchAutoSync,
          binding_toolBarLayout, tvCloudTitle, tvLastSyncTime, tvSyncPeriod, viewFlipperTransfer);
    }
    // getResourceName maps the failing id back to a name such as
    // com.quavinor.nfcwriter:id/btn_sync_now for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
