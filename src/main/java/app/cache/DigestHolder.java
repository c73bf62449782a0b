package app.cache;

import java.security.MessageDigest;

import pool.Poolable;
import pool.StateVerifier;

/**
 * Pairs a reusable MessageDigest with the verifier the pool reads through getVerifier.
 */
public final class DigestHolder implements Poolable {
    public final MessageDigest digest;
    public final StateVerifier pooledState;

    public DigestHolder(MessageDigest digest) {

        this.pooledState = new StateVerifier();
        this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.pooledState;
    }


}
