/*
 * Holds a list of resource key strings sent with a block theme request.
 */
package com.bralerix.shader.model

data class BlockThemeRequest(val resourceKeys: List<String>)
