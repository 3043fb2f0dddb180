package property

import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

/**
 * 用于属性操作
 * @see kotlin.reflect.KMutableProperty1
 */
interface MutableProperty1<T, V> : KProperty1<T, V>, KProperty<V> {
	/**
	 * The setter takes the receiver first, then the new value, like KMutableProperty1.Setter.
	 */
	val setter: MutableProperty1Setter<T, V>
	
	/**
	 * 属性setter类
	 * @see PropertyGetter
	 * @see kotlin.reflect.KMutableProperty1.Setter
	 */
	interface MutableProperty1Setter<T, V> : PropertyGetter<V>, Function2<T, V, Unit>
}
