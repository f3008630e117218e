/*
 * Represents a three-part version whose equality, hashing and ordering all use one packed integer.
 * e_2 supplies the shared instance e.
 */
package j0

class d_2(private val b: Int, private val c: Int, private val d: Int) : Comparable<d_2> {

    private val a = a(b, c, d)

    // Packs the three components into a single comparable code.
    private fun a(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Each part takes 8 bits, so 2.1.3 packs to 131072 + 256 + 3 = 131331.
        return major.shl(16) + minor.shl(8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? d_2 ?: return false
        return this.a == otherVersion.a
    }

    override fun hashCode(): Int = a

    override fun toString(): String {
        return "$b.$c.$d"
    }

    /**
     * Packed codes stay below 2^24, so this subtraction cannot overflow.
     */
    override fun compareTo(other: d_2): Int = this.a - other.a

    companion object a_2 {
        @JvmField
        val e: d_2 = e_2.a()
    }
}
