package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it joins the app's own mapper (the data-binding
 * compiler, which writes both, does not run in this build).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.excel.mlearn.excelearn.DataBinderMapperImpl());
  }
}
