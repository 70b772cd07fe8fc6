package base

import androidx.lifecycle.MutableLiveData
import message.AppMessage

/**
 * Base of the repositories. Each one is handed its view model's message LiveData and keeps it.
 */
abstract class BaseRepo(protected val msgLiveData: MutableLiveData<AppMessage>)
