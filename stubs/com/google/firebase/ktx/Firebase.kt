// Stand-in for Firebase's Kotlin entry object (com.google.firebase.ktx.Firebase); its services hang off it as extensions.
package com.google.firebase.ktx

object Firebase
