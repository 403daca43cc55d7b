/*
 * Builds each request manager as a GlideRequests and passes the Glide instance, lifecycle, tree
 * node and context through unchanged.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.melmetro.uservices.framework.net.GlideRequests;

final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @NonNull
  @Override
  public RequestManager build(
          @NonNull Glide glide,
          @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode requestManagerTreeNode,
          @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
  }
}
