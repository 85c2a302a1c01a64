/*
 * Annotation container whose list is computed on demand. The constructor wraps the supplied
 * producer in a lazy value from the storage manager. Every read goes through getAnnotations, which
 * fetches the list through the static property handle. isEmpty and iterator depend on that list,
 * while lookups by qualified name pass this container to the shared defaults.
 */
package ce.vi.descriptors;

import app.annotations.AnnotationContainer;
import app.annotations.AnnotationEntry;
import app.functions.Producer;
import app.names.QualifiedName;
import app.reflect.PropertyHandle;
import app.runtime.Checks;
import app.runtime.PropertyReference;
import app.runtime.Reflect;
import app.storage.LazyValue;
import app.storage.StorageManager;
import app.storage.StorageValues;

import java.util.Iterator;
import java.util.List;

public class LazyAnnotations implements AnnotationContainer {
  public final LazyValue annotationsLazy;
  public final static PropertyHandle[] delegates;
  public LazyAnnotations(StorageManager storageManager, Producer<? extends List<? extends AnnotationEntry>> compute) {
    super();
    Checks.parameterNotNull(storageManager, "storageManager");
    Checks.parameterNotNull(compute, "compute");
    annotationsLazy = storageManager.createLazyValue(compute);
  }

  @Override
  public boolean isEmpty() {
    return getAnnotations().isEmpty();
  }

  @Override
  public AnnotationEntry findAnnotation(QualifiedName fqName) {
    Checks.parameterNotNull(fqName, "fqName");
    return AnnotationContainer.Defaults.findAnnotation(this, fqName);
  }

  @Override
  public boolean hasAnnotation(QualifiedName fqName) {
    Checks.parameterNotNull(fqName, "fqName");
    return AnnotationContainer.Defaults.hasAnnotation(this, fqName);
  }

  @Override
  public Iterator<AnnotationEntry> iterator() {
    return getAnnotations().iterator();
  }

  public final List<AnnotationEntry> getAnnotations() {
    // Reads the lazy value through StorageValues, using delegates[0] as the handle for the
    // annotations property. The raw List cast relies on the producer yielding AnnotationEntry
    // items.
    return (List) StorageValues.getValue(annotationsLazy, this, delegates[0]);
  }

  static{
    // Builds the single handle, named annotations with the signature
    // getAnnotations()Ljava/util/List;, that getAnnotations passes as delegates[0].
    PropertyReference annotationsRef = new PropertyReference(Reflect.classOf(LazyAnnotations.class), "annotations", "getAnnotations()Ljava/util/List;");
    PropertyHandle[] handles = new PropertyHandle[1];
    handles[0] = Reflect.property(annotationsRef);
    delegates = handles;
  };
};
