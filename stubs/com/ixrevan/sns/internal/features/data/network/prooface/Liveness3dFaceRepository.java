// Stand-in for the identity-verification SDK's liveness repository (a vendor SDK, not served): the
// listener of its results, and a result.
package com.ixrevan.sns.internal.features.data.network.prooface;

public class Liveness3dFaceRepository {
    public interface a_2 {
        void a(LivenessRepositoryResult result);
    }

    public static final class LivenessRepositoryResult {
        public final boolean passed;

        public LivenessRepositoryResult(boolean passed) {
            this.passed = passed;
        }
    }
}
