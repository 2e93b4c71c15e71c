package util

/** Binary searches over sorted long arrays. */
object ArrayUtil {
    /**
     * The index of the last element below [value] (or equal to it, when [inclusive]; for equal
     * elements the first of them). Without such an element: -1, or 0 when [stayInBounds].
     */
    @JvmStatic
    fun binarySearchFloor(array: LongArray, value: Long, inclusive: Boolean, stayInBounds: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) {
            index = -(index + 2)
        } else {
            while (index > 0 && array[index - 1] == value) index--
            if (!inclusive) index--
        }
        return if (stayInBounds) maxOf(0, index) else index
    }

    /**
     * The index of the first element above [value] (or equal to it, when [inclusive]; for equal
     * elements the last of them). Without such an element: the array's size, or the last index
     * when [stayInBounds].
     */
    @JvmStatic
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean, stayInBounds: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) {
            index = -(index + 1)
        } else {
            while (index < array.size - 1 && array[index + 1] == value) index++
            if (!inclusive) index++
        }
        return if (stayInBounds) minOf(array.size - 1, index) else index
    }
}
