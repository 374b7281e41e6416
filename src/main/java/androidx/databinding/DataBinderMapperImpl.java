/*
 * Combines the binding mappers of the app's feature modules into one MergedDataBinderMapper, so a
 * layout from any of those modules is looked up through this single object.
 */
package androidx.databinding;

/**
 * The app's mapper, as the data-binding compiler leaves it: the mappers of the app's modules; the
 * library mappers come in through their collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Each module's mapper has to be added here; a layout in a module left off this list gets no
   * binding from this mapper.
   */
  DataBinderMapperImpl() {
    addMapper(new com.renlavik.module_call.DataBinderMapperImpl());
    addMapper(new com.solrino.area.DataBinderMapperImpl());
    addMapper(new com.solrino.chat.DataBinderMapperImpl());
    addMapper(new com.solrino.contact.DataBinderMapperImpl());
    addMapper(new com.solrino.login.DataBinderMapperImpl());
    addMapper(new com.solrino.module_escard.DataBinderMapperImpl());
    addMapper(new com.solrino.module_main.DataBinderMapperImpl());
    addMapper(new com.solrino.module_me.DataBinderMapperImpl());
    addMapper(new com.solrino.module_message.DataBinderMapperImpl());
    addMapper(new com.solrino.module_notify.DataBinderMapperImpl());
    addMapper(new com.solrino.module_web.DataBinderMapperImpl());
  }
}
