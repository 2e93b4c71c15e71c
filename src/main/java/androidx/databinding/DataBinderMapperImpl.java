package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil instantiates: the top modules' mappers; each brings the
 * mappers its collectDependencies() names (the user module's user_fragment among them).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelneren.moss.business.user.impl.oversea.DataBinderMapperImpl());
    addMapper(new com.pelneren.moss.business.wallet.impl.DataBinderMapperImpl());
  }
}
