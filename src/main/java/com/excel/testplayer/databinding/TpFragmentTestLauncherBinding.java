/*
 * Binds the tp_fragment_test_launcher layout to typed view references so callers avoid repeated id
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. bind finds every
 * required view, wraps each included sub-layout in its own binding and hands everything to the
 * private constructor. A missing id ends bind with a NullPointerException naming that id, so an
 * instance exists only once all views were found.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpFragmentTestLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TpTestViewLoadingBinding loadingView;

  @NonNull
  public final ViewNoNetworkBinding noNetworkView;

  @NonNull
  public final ViewServerErrorBinding serverErrorView;

  @NonNull
  public final ViewTestLaunchInfoBinding testInfoView;

  /**
   * Same object as the root view: bind casts rootView itself instead of searching for a child, so
   * this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout testLaunchMainView;

  @NonNull
  public final TextView testNameTextView;

  private TpFragmentTestLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TpTestViewLoadingBinding loadingView, @NonNull ViewNoNetworkBinding noNetworkView,
      @NonNull ViewServerErrorBinding serverErrorView,
      @NonNull ViewTestLaunchInfoBinding testInfoView,
      @NonNull ConstraintLayout testLaunchMainView, @NonNull TextView testNameTextView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.noNetworkView = noNetworkView;
    this.serverErrorView = serverErrorView;
    this.testInfoView = testInfoView;
    this.testLaunchMainView = testLaunchMainView;
    this.testNameTextView = testNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpFragmentTestLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentTestLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params, and attaching is always left to the
    // addView below. So parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.tp_fragment_test_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpFragmentTestLauncherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view in
    // this order, from loadingView to testNameTextView.
    missingId: {
      id = R.id.loadingView;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      TpTestViewLoadingBinding binding_loadingView = TpTestViewLoadingBinding.bind(loadingView);

      id = R.id.noNetworkView;
      View noNetworkView = rootView.findViewById(id);
      if (noNetworkView == null) {
        break missingId;
      }
      ViewNoNetworkBinding binding_noNetworkView = ViewNoNetworkBinding.bind(noNetworkView);

      id = R.id.serverErrorView;
      View serverErrorView = rootView.findViewById(id);
      if (serverErrorView == null) {
        break missingId;
      }
      ViewServerErrorBinding binding_serverErrorView = ViewServerErrorBinding.bind(serverErrorView);

      id = R.id.testInfoView;
      View testInfoView = rootView.findViewById(id);
      if (testInfoView == null) {
        break missingId;
      }
      ViewTestLaunchInfoBinding binding_testInfoView = ViewTestLaunchInfoBinding.bind(testInfoView);

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view exception.
      ConstraintLayout testLaunchMainView = (ConstraintLayout) rootView;

      id = R.id.testNameTextView;
      TextView testNameTextView = rootView.findViewById(id);
      if (testNameTextView == null) {
        break missingId;
      }

      return new TpFragmentTestLauncherBinding((ConstraintLayout) rootView, binding_loadingView,
          binding_noNetworkView, binding_serverErrorView, binding_testInfoView, testLaunchMainView,
          testNameTextView);
    }
    // Reached only through a break; the numeric id becomes its package:id/name resource name so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
