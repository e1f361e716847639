// Stand-in for the Android side of AndroidX lifecycle's ViewModelProvider (the Android AAR is on
// Google's repository only). Compose brings the desktop jar of the same package, whose
// ViewModelProvider has only the common members; since one class name can't come from two jars,
// this class holds both: the Android constructor, get(Class) and Factory.create(Class), and the
// common create, get(KClass) and VIEW_MODEL_KEY that Compose calls. ViewModel, ViewModelStore and
// ViewModelStoreOwner are the desktop jar's.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ViewModelProvider {
  public static final CreationExtras.Key<String> VIEW_MODEL_KEY = new CreationExtras.Key<String>() {};

  public static final Companion Companion = new Companion();

  private static final Factory NEW_INSTANCE_FACTORY = new Factory() {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      try {
        return modelClass.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      }
    }
  };

  private final ViewModelStore store;
  private final Factory factory;
  private final CreationExtras defaultExtras;

  private ViewModelProvider(ViewModelStore store, Factory factory, CreationExtras defaultExtras) {
    this.store = store;
    this.factory = factory;
    this.defaultExtras = defaultExtras;
  }

  public ViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
    this(owner.getViewModelStore(), factory, defaultExtras(owner));
  }

  public interface Factory {
    default <T extends ViewModel> T create(Class<T> modelClass) {
      throw new UnsupportedOperationException("Factory.create(String) is unsupported. This Factory requires CreationExtras.");
    }

    default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
      return create(modelClass);
    }

    default <T extends ViewModel> T create(KClass<T> modelClass, CreationExtras extras) {
      return create(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
  }

  public <T extends ViewModel> T get(Class<T> modelClass) {
    return get(JvmClassMappingKt.getKotlinClass(modelClass));
  }

  public <T extends ViewModel> T get(KClass<T> modelClass) {
    return get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getQualifiedName(), modelClass);
  }

  /** The model kept under key when it has the class asked for; otherwise a new one from the factory, which replaces it. */
  public <T extends ViewModel> T get(String key, KClass<T> modelClass) {
    Class<T> javaClass = JvmClassMappingKt.getJavaClass(modelClass);
    ViewModel kept = store.get(key);
    if (javaClass.isInstance(kept)) {
      return javaClass.cast(kept);
    }
    MutableCreationExtras extras = new MutableCreationExtras(defaultExtras);
    extras.set(VIEW_MODEL_KEY, key);
    T model = factory.create(modelClass, extras);
    store.put(key, model);
    return model;
  }

  public static ViewModelProvider create(ViewModelStoreOwner owner, Factory factory, CreationExtras extras) {
    return new ViewModelProvider(owner.getViewModelStore(), factory, extras);
  }

  public static ViewModelProvider create(ViewModelStore store, Factory factory, CreationExtras extras) {
    return new ViewModelProvider(store, factory, extras);
  }

  private static Factory defaultFactory(ViewModelStoreOwner owner) {
    return owner instanceof HasDefaultViewModelProviderFactory
        ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
        : NEW_INSTANCE_FACTORY;
  }

  private static CreationExtras defaultExtras(ViewModelStoreOwner owner) {
    return owner instanceof HasDefaultViewModelProviderFactory
        ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
        : CreationExtras.Empty.INSTANCE;
  }

  /** Kotlin's companion, as Compose's compiled code calls it, with the defaults of its arguments. */
  public static final class Companion {
    private Companion() {
    }

    public ViewModelProvider create(ViewModelStoreOwner owner, Factory factory, CreationExtras extras) {
      return ViewModelProvider.create(owner, factory, extras);
    }

    public ViewModelProvider create(ViewModelStore store, Factory factory, CreationExtras extras) {
      return ViewModelProvider.create(store, factory, extras);
    }

    public static ViewModelProvider create$default(Companion companion, ViewModelStoreOwner owner, Factory factory,
        CreationExtras extras, int defaults, Object marker) {
      return companion.create(owner, (defaults & 2) != 0 ? defaultFactory(owner) : factory,
          (defaults & 4) != 0 ? defaultExtras(owner) : extras);
    }

    public static ViewModelProvider create$default(Companion companion, ViewModelStore store, Factory factory,
        CreationExtras extras, int defaults, Object marker) {
      return companion.create(store, (defaults & 2) != 0 ? NEW_INSTANCE_FACTORY : factory,
          (defaults & 4) != 0 ? CreationExtras.Empty.INSTANCE : extras);
    }
  }
}
