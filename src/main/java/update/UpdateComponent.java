package update;

import javax.inject.Provider;

import module.ContextModule;

/**
 * Holds the app's one update manager, made on first use from the module's context.
 */
public final class UpdateComponent {
    public final ContextModule module;
    private UpdateManagerImpl manager;
    public final Provider<UpdateManagerImpl> managerProvider = this::manager;

    public UpdateComponent(ContextModule module) {
        this.module = module;
    }

    private synchronized UpdateManagerImpl manager() {
        if (manager == null) {
            manager = new UpdateManagerImpl(module.context);
        }
        return manager;
    }
}
