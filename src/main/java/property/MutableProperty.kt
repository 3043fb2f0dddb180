package property

import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * 用于属性操作
 * @see kotlin.reflect.KMutableProperty0
 */
interface MutableProperty<V> : KProperty0<V>, KProperty<V> {
	/**
	 * The setter is both a PropertyGetter and a one-argument function taking the new value.
	 */
	val setter: MutablePropertySetter<V>

	/**
	 * 属性setter类
	 * @see PropertyGetter
	 * @see kotlin.reflect.KMutableProperty0.Setter
	 */
	interface MutablePropertySetter<V> : PropertyGetter<V>, Function1<V, Unit>
}
