/*
 * Routes many unrelated single-method callbacks through one class. Each instance holds a target
 * object and an int kind, and each callback method casts the target to the type it expects before
 * forwarding the call to a static helper or to the target itself. Methods that switch on kind pick
 * a branch by exact value, and any unlisted value falls to the default branch. Methods without a
 * switch ignore kind. A caller must pair the kind with a target of the matching type, or the cast
 * throws ClassCastException when the callback fires.
 */
package app.callback;

import progress.ProgressListener;

import result.PendingResult;

import types.ConstructedType;

import viewaction.ViewHandler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.fragment.app.n0_2;

import com.bumptech.glide.load.resource.bitmap.l;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.m;
import com.google.firebase.messaging.B_2;
import com.google.firebase.messaging.D_2;
import com.google.firebase.messaging.s_2;
import com.jalderix.nitro.galtedex.Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____;
import com.jalderix.nitro.galtedex.HybridSupportModule;
import com.ixrevan.sns.internal.core.presentation.camera.CameraX;
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;
import com.ixrevan.sns.internal.features.presentation.prooface.session.o_2;

import expo.modules.image.okhttp.GlideUrlWrapper;
import expo.modules.image.okhttp.GlideUrlWrapperLoader;
import expo.modules.kotlin.allocators.ObjectConstructor;
import expo.modules.kotlin.allocators.ObjectConstructorFactory;
import expo.modules.kotlin.allocators.UnsafeAllocator;
import expo.modules.kotlin.jni.JNINoArgsFunctionBody;
import expo.modules.kotlin.objects.ConstantComponent;
import expo.modules.location.LocationHelpers;
import expo.modules.location.LocationModule;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function1;

import zendesk.android.ZendeskAuthenticationDelegate;

/**
 * One instance can be passed wherever any of these interfaces is wanted, but only the methods
 * whose casts match the target's runtime type work.
 */
public final class CallbackAdapter implements ProgressListener, SynchronizationGuard.CriticalSection, OnCompleteListener, ZendeskAuthenticationDelegate, n0_2,
        ActivityResultCallback, ImageAnalysis.Analyzer, Liveness3dFaceRepository.a_2, ViewHandler, ObjectConstructor, UnsafeAllocator,
        JNINoArgsFunctionBody, OnSuccessListener, OnFailureListener {
    /**
     * Selects the branch in the switching methods: onComplete with kind 4 completes a task source,
     * while kind 5 has no case and so cancels a ScheduledFuture.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; its runtime type must match the cast in whichever callback
     * fires.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
                public Object invoke() {
                    // The switch has only a default branch, so every kind forwards to
                    // ConstantComponent.a with the target.
                    switch (this.kind) {
                       default: return ConstantComponent.a((ConstantComponent) this.target);
                   }
                }

    @Override
public void onSuccess(Object value) {
                    // Kind 27 goes to LocationHelpers and any other kind to LocationModule.f; both
                    // get the target as a PendingResult and the success value as is.
                    switch (kind) {
                case 27: LocationHelpers.Companion.c((PendingResult) this.target, value);
                            break;
                default: LocationModule.f((PendingResult) this.target, value);
                            break;
                    }
                }

    @Override
public Object execute() {
                    // The target must be an s_2 whose b field is a SQLiteEventStore and whose c
                    // field provides the schedule call used below.
                    s_2 owner = (s_2) this.target;
                    // Each TransportContext returned by the query is scheduled once with arguments
                    // 1 and false, and an empty result schedules nothing.
                    for (TransportContext transportContext : ((SQLiteEventStore) owner.b).query(new l(15))) {
                        owner.c.schedule(transportContext, 1, false);
                    }
                    return null;
                }

    @Override
public void onActivityResult(Object result) {
                    // Kind 8 expects the result as a Map and every other kind as a Uri; a result
                    // of the wrong type throws ClassCastException.
                    switch (kind) {
                case 8: com.ixrevan.sns.internal.core.presentation.android.c_2.a((com.ixrevan.sns.internal.core.presentation.android.c_2) this.target, (Map) result);
                            break;
                default: com.ixrevan.sns.internal.core.presentation.common.c_2.a((com.ixrevan.sns.internal.core.presentation.common.c_2) this.target, (Uri) result);
                            break;
                    }
                }

    @Override
public void analyze(ImageProxy image) {
                    CameraX.a((CameraX) this.target, image);
                }

    @Override
public boolean handle(View view) {
                    // Returns whatever c() on the target reports; the view argument is not used.
                    return ((m) this.target).c();
                }

    @Override
public void a(Bundle bundle, String key) {
                    // Parameters arrive as bundle then key, but every helper takes target, key,
                    // bundle, so the order is swapped on forwarding. Kinds 7, 10, 11 and 13 to 18
                    // each have a branch; any other kind, such as 12, goes to the c_2 in the
                    // status package.
                    switch (kind) {
                case 7: com.ixrevan.sns.core.presentation.base.b_2.a((com.ixrevan.sns.core.presentation.base.b_2) this.target, key, bundle);
                            break;
                case 10: com.ixrevan.sns.internal.core.presentation.camera.a_2.a((com.ixrevan.sns.internal.core.presentation.camera.a_2) this.target, key, bundle);
                            break;
                case 11: com.ixrevan.sns.internal.core.presentation.common.b_2.a((com.ixrevan.sns.internal.core.presentation.common.b_2) this.target, key, bundle);
                            break;
                case 13: com.ixrevan.sns.internal.features.presentation.common.d_2.a((com.ixrevan.sns.internal.features.presentation.common.d_2) this.target, key, bundle);
                            break;
                case 14: com.ixrevan.sns.internal.features.presentation.esign.b_2.a((com.ixrevan.sns.internal.features.presentation.esign.b_2) this.target, key, bundle);
                            break;
                case 15: com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.a_2.a((com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.a_2) this.target, key, bundle);
                            break;
                case 16: com.ixrevan.sns.internal.features.presentation.preview.ekyc.c_2.a((com.ixrevan.sns.internal.features.presentation.preview.ekyc.c_2) this.target, key, bundle);
                            break;
                case 17: com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.a_2.a((com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.a_2) this.target, key, bundle);
                            break;
                case 18: com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2.a((com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2) this.target, key, bundle);
                            break;
                default: com.ixrevan.sns.internal.features.presentation.status.c_2.a((com.ixrevan.sns.internal.features.presentation.status.c_2) this.target, key, bundle);
                            break;
                    }
                }

    @Override
public void onComplete(Task task) {
                    // The completed task is ignored in every branch; only the target is used.
                    switch (kind) {
                case 3: B_2.b((Intent) this.target);
                            break;
                // trySetResult leaves an already completed task unchanged instead of throwing, so
                // a second completion does not fail.
                case 4: ((D_2) this.target).b.trySetResult(null);
                            break;
                // cancel(false) stops a pending future from running but does not interrupt a run
                // already in progress.
                default: ((ScheduledFuture) this.target).cancel(false);
                            break;
                    }
                }

    @Override
public void a(Liveness3dFaceRepository.LivenessRepositoryResult result) {
                    o_2.a((o_2) this.target, result);
                }

    @Override
 public void onInvalidAuth(Throwable error, Function1 function) {
                    HybridSupportModule.runChatAuthHandler((Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____) this.target, error, function);
                }

    @Override
public void onFailure(Exception e) {
                    // Every failure goes to LocationModule.g, whatever the kind.
                    LocationModule.g((LocationModule) this.target, e);
                }

    @Override
public void onProgress(long bytesRead, long contentLength, boolean done) {
                    GlideUrlWrapperLoader.a((GlideUrlWrapper) this.target, bytesRead, contentLength, done);
                }

    @Override
public Object newInstance() {
                    // The target must be the Class to allocate; kind is not consulted.
                    return UnsafeAllocator.Companion.c((Class) this.target);
                }

    @Override
public Object construct() {
                    // Kind 22 builds from an UnsafeAllocator target, 23 from a reflective
                    // Constructor, and anything else from a ConstructedType, each through
                    // ObjectConstructorFactory.
                    switch (kind) {
                      case 22: return ObjectConstructorFactory.b((UnsafeAllocator) this.target);
                      case 23: return ObjectConstructorFactory.a((Constructor) this.target);
                default: return ObjectConstructorFactory.c((ConstructedType) this.target);
                    }
                }
}
