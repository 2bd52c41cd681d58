package com.jalmeto.game

import androidx.core.content.FileProvider

/**
 * Dedicated FileProvider subclass for the email sender.
 */
class EmailSenderFileProvider : FileProvider()
