/*
 * A FileProvider subclass that adds nothing beyond FileProvider itself.
 */
package com.jalmeto.game.plugins

import androidx.core.content.FileProvider

class EmailSenderFileProvider: FileProvider()
