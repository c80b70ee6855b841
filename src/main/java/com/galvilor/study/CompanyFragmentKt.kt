package com.galvilor.study
