package property

import kotlin.reflect.KProperty

/**
 * 用于属性操作
 * @see kotlin.reflect.KMutableProperty2
 */
interface MutableProperty2<D, E, V> : Property2<D, E, V>, KProperty<V> {
	/**
	 * The setter takes receivers D and E, then the new value.
	 */
	val setter: MutableProperty2Setter<D, E, V>
	
	/**
	 * 属性setter类
	 * @see PropertyGetter
	 * @see kotlin.reflect.KMutableProperty2.Setter
	 */
	interface MutableProperty2Setter<in D, in E, V> : PropertyGetter<V>, Function3<D, E, V, Unit>
}
