/*
 * Pairs a pooled MessageDigest with the StateVerifier that Glide's factory pools use to check the
 * holder's pooled state; SafeKeyGenerator borrows one from its digest pool for each hash.
 */
package app.cache;

import java.security.MessageDigest;

import com.bumptech.glide.util.pool.FactoryPools.Poolable;
import com.bumptech.glide.util.pool.StateVerifier;

public final class DigestHolder implements Poolable {
    public final MessageDigest digest;
    public final StateVerifier pooledState;

    public DigestHolder(MessageDigest digest) {

        this.pooledState = StateVerifier.newInstance();
        this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.pooledState;
    }


}
