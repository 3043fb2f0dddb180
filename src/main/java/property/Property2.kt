package property

import kotlin.reflect.KProperty

/**
 * 用于属性操作
 */
interface Property2<in D, in E, out V> : KProperty<V>, Function2<D, E, V> {
	/**
	 * 获取属性委托
	 * @param thisRef D
	 * @param property E
	 */
	fun getDelegate(thisRef: D, property: E): Any?

	/**
	 * 获取属性getter对象
	 */
	override val getter: Property2Getter<D, E, V>

	/**
	 * 属性getter类
	 * @see KProperty.Getter
	 * @see kotlin.reflect.KProperty2.Getter
	 */
	interface Property2Getter<in D, in E, out V> : KProperty.Getter<V>, Function2<D, E, V>
}
