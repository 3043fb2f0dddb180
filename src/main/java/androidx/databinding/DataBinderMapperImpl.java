package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates at start. The data binding compiler writes it
 * into each app to hand the app module's mapper to the runtime; the runtime loads that module's
 * DataBinderMapperImpl, named here by its package, on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.welrorel.ancel.mobile");
  }
}
