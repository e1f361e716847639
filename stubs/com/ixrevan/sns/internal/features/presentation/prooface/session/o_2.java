// Stand-in for the identity-verification SDK's liveness session (a vendor SDK, not served): it keeps
// the repository's last result.
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult;

public class o_2 {
    public LivenessRepositoryResult result;

    public static void a(o_2 session, LivenessRepositoryResult result) {
        session.result = result;
    }
}
